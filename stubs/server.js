// Stand-in for the family dashboard server. The real server commands the family's phones and is
// not rebuilt here: this one only lets the app's jobs run on this machine. socket.io (version 4)
// carries the protocol.
//
// Environment: PORT (default 3000), FAMILY_PIN (default 1234).
//   POST /api/emergency  200 when body.pin is FAMILY_PIN, else 403; the request is recorded.
//   GET  /               a plain page standing for the family map.
//   GET  /api/events     everything recorded, in order: [{event, data}].
//   POST /api/ring       sends ring_alarm with the posted JSON to every connected phone.
//   POST /api/mode       sends set_tracking_mode with the posted JSON to every connected phone.
const http = require('http');
const { Server } = require('socket.io');

const port = Number(process.env.PORT || 3000);
const familyPin = process.env.FAMILY_PIN || '1234';
const events = [];

function readJson(req, done) {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    try { done(JSON.parse(body || '{}')); } catch (e) { done(null); }
  });
}

function reply(res, code, type, body) {
  res.writeHead(code, { 'Content-Type': type });
  res.end(body);
}

const server = http.createServer((req, res) => {
  const path = req.url.split('?')[0];
  if (req.method === 'GET' && path === '/') {
    reply(res, 200, 'text/html', '<!doctype html><title>Peta Keluarga</title><h1>Peta Keluarga</h1>');
  } else if (req.method === 'GET' && path === '/api/events') {
    reply(res, 200, 'application/json', JSON.stringify(events));
  } else if (req.method === 'POST' && ['/api/emergency', '/api/ring', '/api/mode'].includes(path)) {
    readJson(req, (data) => {
      if (data === null) return reply(res, 400, 'application/json', '{"error":"bad json"}');
      if (path === '/api/emergency') {
        events.push({ event: 'emergency', data });
        const ok = data.pin === familyPin;
        return reply(res, ok ? 200 : 403, 'application/json', JSON.stringify({ ok }));
      }
      io.emit(path === '/api/ring' ? 'ring_alarm' : 'set_tracking_mode', data);
      reply(res, 200, 'application/json', JSON.stringify({ phones: io.engine.clientsCount }));
    });
  } else {
    reply(res, 404, 'text/plain', 'not found');
  }
});

const io = new Server(server);
io.on('connection', (socket) => {
  for (const event of ['client_register', 'location_stream', 'alarm_dismissed']) {
    socket.on(event, (data) => events.push({ event, data }));
  }
});

server.listen(port, '127.0.0.1', () => {
  console.log(`dashboard stand-in listening on http://127.0.0.1:${server.address().port}`);
});
